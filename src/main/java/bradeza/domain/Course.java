/*
 * Holds one course row as it is written to or read from the course table. createORupdate maps each
 * field to one course column.
 */
package bradeza.domain;

public class Course {

    /**
     * This becomes course._id. TimeClassDBservice inserts it as given, so it must be set and
     * unique before saving.
     */
    private Integer courseId;
    private String subj;
    private String classroom;
    private Integer oddOreven;
    private String teacher;
    /**
     * It is written to course.week, which is declared varchar(4); SQLite does not enforce that
     * length.
     */
    private String week;

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public String getSubj() {
        return subj;
    }

    public void setSubj(String subj) {
        this.subj = subj;
    }

    public String getClassroom() {
        return classroom;
    }

    public void setClassroom(String classroom) {
        this.classroom = classroom;
    }

    public Integer getOddOreven() {
        return oddOreven;
    }

    public void setOddOreven(Integer oddOreven) {
        this.oddOreven = oddOreven;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

}
