/*
 * Builds the parameter map for a telemetry event through chained setters. Each setter stores one
 * value under a fixed "se_"-prefixed key and returns this, so calls can be chained, for example
 * new EventParams().setAc(a).setDur(5L).getParams().
 */
package app.telemetry;

import com.calbedor.ta.Keys;

import java.util.HashMap;
import java.util.Map;

public class EventParams implements Keys {

    /**
     * Created eagerly, so getParams never returns null. It returns this same live map, so edits
     * made through it and later setter calls affect one shared map.
     */
    private Map<String, Object> params = new HashMap<>();

    public EventParams setAoid(String activityId) {
        params.put("se_aoid", activityId);
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public EventParams setCid(String clickId) {
        params.put("se_cid", clickId);
        return this;
    }

    public EventParams setCsn(String channelSn) {
        params.put("se_csn", channelSn);
        return this;
    }

    public EventParams setAc(String action) {
        params.put("se_ac", action);
        return this;
    }

    /**
     * Autoboxed, so readers of the map get a Long here, an Integer from setOam and setOno, a
     * Double from setPp and a Boolean from setSu.
     */
    public EventParams setDur(long du) {
        params.put("se_dur", du);
        return this;
    }

    public EventParams setName(String name) {
        params.put("se_name", name);
        return this;
    }

    public EventParams setOam(int oam) {
        params.put("se_oam", oam);
        return this;
    }

    public EventParams setOid(String oid) {
        params.put("se_oid", oid);
        return this;
    }

    public EventParams setOids(String oids) {
        params.put("se_oids", oids);
        return this;
    }

    public EventParams setOsn(String osn) {
        params.put("se_osn", osn);
        return this;
    }

    public EventParams setOt(String ot) {
        params.put("se_ot", ot);
        return this;
    }

    public EventParams setIlurl(String url) {
        params.put("se_ilurl", url);
        return this;
    }

    public EventParams setPt(String pt) {
        params.put("se_pt", pt);
        return this;
    }

    public EventParams setPp(double pp) {
        params.put("se_pp", pp);
        return this;
    }

    /**
     * Writes any key unchanged, so it can overwrite a named setter's entry. For example,
     * putParam("se_ac", x) after setAc(a) leaves x, because the last write wins.
     */
    public EventParams putParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public EventParams setSw(String sw) {
        params.put("se_sw", sw);
        return this;
    }

    public EventParams setSoid(String soid) {
        params.put("se_soid", soid);
        return this;
    }

    public EventParams setOno(int ono) {
        params.put("se_ono", ono);
        return this;
    }

    public EventParams setSu(boolean su) {
        params.put("se_su", su);
        return this;
    }

}
