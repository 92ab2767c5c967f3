package helper;

/** One row of the saved-work list: a date header (name holds the date) or a saved picture. */
public class SavedImageItem {
    public final String path;
    public final String name;
    public final boolean isHeader;

    /**
     * Headers are shown by name and pictures by path; the other field is not read for that kind of
     * row.
     */
    public SavedImageItem(String path, String name, boolean isHeader) {
        this.path = path;
        this.name = name;
        this.isHeader = isHeader;
    }
}
