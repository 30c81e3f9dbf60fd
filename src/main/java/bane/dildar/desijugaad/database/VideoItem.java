/*
 * Holds one video row as six strings that mirror the table columns. It can be filled through
 * setters after the empty constructor, or all at once.
 */
package bane.dildar.desijugaad.database;

public class VideoItem {

    String id;
    String subtitle;
    String title;
    String heading;
    String description;
    String type;


    public VideoItem() {
    }

    /**
     * The parameter order is id, heading, title, subtitle, description, type, which matches the
     * column order. Callers must pass heading second even though the fields are assigned in a
     * different order.
     */
    public VideoItem(String id, String heading, String title,
                     String subtitle, String description, String type) {
        this.id = id;
        this.subtitle = subtitle;
        this.title = title;
        this.heading = heading;
        this.description = description;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getHeading() {
        return heading;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
