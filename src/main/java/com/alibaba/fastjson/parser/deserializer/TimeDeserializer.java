/*
 * Converts JSON input into java.sql.Time values for the fastjson parser. When the current token
 * opens the object form, deserialze reads the key, the millisecond value and the closing token
 * straight from the lexer. Otherwise it lets parser.parse() build a value and converts that by
 * type. Numbers are taken as epoch milliseconds, and strings are tried as an ISO-8601 date, then
 * as an all-digit millisecond count, then through Time.valueOf.
 */
package com.alibaba.fastjson.parser.deserializer;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONLexer;
import com.alibaba.fastjson.parser.JSONScanner;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.sql.Time;

public class TimeDeserializer implements ObjectDeserializer {

    public static final TimeDeserializer instance = new TimeDeserializer();

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        long longValue = 0;
        JSONLexer lexer = parser.lexer;
        // object form: a single "key":millis pair followed by the closing brace
        if (lexer.token() == 16) {
            lexer.nextToken(4);
            if (lexer.token() == 4) {
                lexer.nextTokenWithColon(2);
                if (lexer.token() == 2) {
                    longValue = lexer.longValue();
                    // Only one pair is accepted, so anything other than the closing token after
                    // the value is a syntax error; nextToken(16) then moves the lexer past the
                    // object for the caller.
                    lexer.nextToken(13);
                    if (lexer.token() != 13) {
                        throw new JSONException("syntax error");
                    }
                    lexer.nextToken(16);
                    return (T) new Time(longValue);
                }
                throw new JSONException("syntax error");
            }
            throw new JSONException("syntax error");
        }
        Object val = parser.parse();
        if (val == null) {
            return null;
        }
        if (val instanceof Time) {
            return (T) val;
        }
        if (val instanceof BigDecimal) {
            return (T) new Time(TypeUtils.longValue((BigDecimal) val));
        }
        if (val instanceof Number) {
            return (T) new Time(((Number) val).longValue());
        }
        if (!(val instanceof String)) {
            throw new JSONException("parse error");
        }
        String strVal = (String) val;
        // An empty string yields null, the same result as a JSON null.
        if (strVal.length() == 0) {
            return null;
        }
        JSONScanner dateLexer = new JSONScanner((String) val);
        if (dateLexer.scanISO8601DateIfMatch()) {
            longValue = dateLexer.getCalendar().getTimeInMillis();
        } else {
            boolean isNumber = true;
            // Digit-only check: "3600000" becomes 3600000 ms, while a digit string too long for a
            // long makes Long.parseLong throw NumberFormatException.
            for (int i = 0; i < strVal.length(); i++) {
                char ch = strVal.charAt(i);
                if (ch < '0' || ch > '9') {
                    isNumber = false;
                    break;
                }
            }
            if (isNumber) {
                longValue = Long.parseLong(strVal);
            } else {
                dateLexer.close();
                // Any other text must be in the hh:mm:ss form that Time.valueOf accepts, or it
                // throws IllegalArgumentException.
                return (T) Time.valueOf((String) val);
            }
        }
        dateLexer.close();
        return (T) new Time(longValue);
    }

    @Override
    public int getFastMatchToken() {
        return 2;
    }
}
