/*
 * Packs a section index and a role into one view type as index * 3 plus 0 for an item, 1 for a
 * header and 2 for a footer. For example, section 2's footer is 8, since 8 / 3 gives index 2 and 8
 * % 3 gives the footer role.
 */
package com.zendelio.module.adapter.multi;

public class CcMultiAdapterUtils
{
    public static boolean isFooter(int viewType)
    {
        return (viewType % 3 == 2);
    }

    public static boolean isHeader(int viewType)
    {
        return (viewType % 3 == 1);
    }

    public static int viewTypeToIndex(int viewType)
    {
        // Integer division discards the role, leaving only the section index.
        return viewType / 3;
    }

    public static int indexToFooterViewType(int index)
    {
        return index * 3 + 2;
    }

    public static int indexToHeaderViewType(int index)
    {
        return index * 3 + 1;
    }

    public static int indexToViewType(int index)
    {
        return index * 3;
    }
}
