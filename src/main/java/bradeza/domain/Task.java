/*
 * Carries one task row between callers and NoteTaskDBservice, where addORalterTask writes each
 * getter's value to one column of the task table.
 */
package bradeza.domain;

public class Task {

    /**
     * taskid selects update or insert in addORalterTask and is not stored on insert.
     * background_grid goes to the gridbackground column.
     */
    private Integer taskid, background_grid;

    public Integer getBackground_grid() {
        return background_grid;
    }

    public void setBackground_grid(Integer background_grid) {
        this.background_grid = background_grid;
    }

    private Integer isAlert;
    private String deadline;

    private String taskcontent;
    /**
     * This is a primitive long, so a Task whose time was never set stores 0 in noticetime rather
     * than NULL.
     */
    private long noticetime;

    public Integer getIsAlert() {
        return isAlert;
    }

    public void setIsAlert(Integer isAlert) {
        this.isAlert = isAlert;
    }

    public Integer getTaskid() {
        return taskid;
    }

    public void setTaskid(Integer taskid) {
        this.taskid = taskid;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getTaskcontent() {
        return taskcontent;
    }

    public void setTaskcontent(String taskcontent) {
        this.taskcontent = taskcontent;
    }

    public long getNoticetime() {
        return noticetime;
    }

    public void setNoticetime(long noticetime) {
        this.noticetime = noticetime;
    }

}
