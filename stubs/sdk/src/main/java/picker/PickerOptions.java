/*
 * Stand-in for the EasyPhotos photo picker (imported here as picker.*): the options handed to a
 * picker call. The stand-in draws no album grid, so there is nothing in them to set.
 */
package picker;

public class PickerOptions {

    public static PickerOptions create() {
        return new PickerOptions();
    }
}
