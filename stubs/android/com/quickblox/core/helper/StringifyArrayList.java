// Stand-in for the QuickBlox SDK: the list type push events take for user ids.
package com.quickblox.core.helper;

import java.util.ArrayList;

public class StringifyArrayList<E> extends ArrayList<E> {
}
