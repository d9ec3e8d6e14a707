package draleTix.entity;

/**
 * One video of the picker: dz is its file path, size the text shown on the tile, time its
 * duration in milliseconds as text, img the path of its thumbnail image.
 */
public class SelectVideoEntity {

    private String dz;
    private String size;
    private String time;
    private String img;

    public SelectVideoEntity() {
    }

    public SelectVideoEntity(String dz, String size, String time) {
        this.dz = dz;
        this.size = size;
        this.time = time;
    }

    public String getDz() {
        return dz;
    }

    public String getSize() {
        return size;
    }

    public String getTime() {
        return time;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
