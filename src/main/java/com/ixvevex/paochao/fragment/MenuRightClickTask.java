/*
 * Adds no behaviour of its own; the constructor only narrows the accepted fragment to
 * MenuRightFragment.
 */
package com.ixvevex.paochao.fragment;

/** Posted with a delay when MenuRightFragment opens the feedback screen: closes the sliding menu as MenuLeftClickTask does. */
class MenuRightClickTask extends MenuLeftClickTask {

    MenuRightClickTask(MenuRightFragment fragment) {
        super(fragment);
    }
}
