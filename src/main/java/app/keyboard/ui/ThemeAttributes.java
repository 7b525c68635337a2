/*
 * Lists the custom key attribute resource ids as one array. In a styled-attributes lookup, each
 * value comes back at the index its id holds here, so the order matters.
 */
package app.keyboard.ui;

import com.aldelix.xqmessage.R;

public final class ThemeAttributes {

    public static final int[] attributeIds = new int[] {
            R.attr.keyOutputText,
            R.attr.keyShiftIcon,
            R.attr.keyBackspace,
            R.attr.keyVisibilityMode,
            R.attr.keyLinkedSpace,
            R.attr.keyIcon,
            R.attr.keyText,
            R.attr.keyNormalIcon,
            R.attr.keyAltIcon,
            R.attr.keyModeSwitch,
            R.attr.keyPressedIcon,
            R.attr.keyEnter,
            R.attr.keyShift,
            R.attr.keyAltShiftIcon
    };

}
