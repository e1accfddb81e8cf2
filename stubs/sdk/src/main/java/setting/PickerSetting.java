/*
 * Stand-in for the EasyPhotos photo picker (imported here as setting.PickerSetting): the settings
 * its selection reads. They describe the stand-in picker: one item a pick, no count limits by type,
 * no "original" choice.
 */
package setting;

public class PickerSetting {

    public static boolean separateCountLimits = false;

    public static boolean noMixedTypes = false;

    public static int maxPhotoCount = 1;

    public static int maxVideoCount = 0;

    public static boolean originalMenuShown = false;

    public static boolean originalMenuUsable = false;

    public static boolean originalSelected = false;
}
