/*
 * Carries one lifecycle event: a type string, launch mode, session, a time value, label and
 * duration, all set by the constructor. Only the launch mode can be changed afterwards.
 */
package app.telemetry;

import com.calbedor.ta.entity.TRSLaunchMode;

import java.util.Locale;

public class LifecycleEvent {

    /**
     * Type strings for the constructor's type argument. The constructor stores whatever string it
     * gets and does not check it against these.
     */
    public static final String STARTUP = "bas_startup";

    public static final String SUSPEND = "bas_suspend";

    public static final String RESUME = "bas_resume";


    private String type;
    private TRSLaunchMode launchMode;
    private String session;
    private long valueTime;
    private String label;
    private long duration;

    public LifecycleEvent(String type, TRSLaunchMode launchMode, String session, long valueTime, String label, long duration) {
        this.type = type;
        this.launchMode = launchMode;
        this.session = session;
        this.valueTime = valueTime;
        this.label = label;
        this.duration = duration;
    }

    public String getLabel() {
        return label;
    }

    public long getDuration() {
        return duration;
    }

    public TRSLaunchMode getLaunchMode() {
        return launchMode;
    }

    public void setLaunchMode(TRSLaunchMode launchMode) {
        this.launchMode = launchMode;
    }

    public String getSession() {
        return session;
    }

    public String getType() {
        return type;
    }

    public long getValueTime() {
        return valueTime;
    }

    /**
     * Prints type, launch mode, session and value time, but leaves out label and duration.
     * Locale.US keeps the %d formatting of the value time the same whatever the default locale is.
     */
    @Override
    public String toString() {
        return String.format(Locale.US, "[type:%s, launchMode:%s, session:%s, vt:%d]", type, launchMode, session, valueTime);
    }
}
