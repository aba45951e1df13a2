package common;

/**
 * What the page asks to copy, and whether the copy worked (sent back as on_apk_copy_result).
 */
public class CopyData {
    public String text;
    public boolean isSuccess;
}
