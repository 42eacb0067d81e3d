package jalvaria.eb.com.data.model;

/**
 * One chip of the category filter row: its name and whether it is the selected one.
 */
public class FiltrateBean {

    private String name;
    private boolean selected;

    public FiltrateBean(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
