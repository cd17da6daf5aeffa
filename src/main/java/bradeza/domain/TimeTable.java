/*
 * Holds one class period time, an hour and a minute under a period id, for the classtime table.
 * toString prints all three fields.
 */
package bradeza.domain;

public class TimeTable {

    private Integer Hour;
    private Integer Min;
    /**
     * On insert this is written into classtime._id, so it names the period's row.
     */
    private Integer timeid;

    public Integer getHour() {
        return Hour;
    }

    public void setHour(Integer hour) {
        Hour = hour;
    }

    public Integer getMin() {
        return Min;
    }

    public void setMin(Integer min) {
        Min = min;
    }

    public Integer getTimeid() {
        return timeid;
    }

    public void setTimeid(Integer timeid) {
        this.timeid = timeid;
    }

    @Override
    public String toString() {
        return "TimeTable [Hour=" + Hour + ", Min=" + Min + ", timeid="
                + timeid + "]";
    }

}
