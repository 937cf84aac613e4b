/*
 * One tab for the tab layout's CustomTabEntity. Each constructor sets the title plus one kind of
 * icon source and leaves the others at 0 or null, so the code that draws the tab must check which
 * source is set.
 */
package com.ralrara.framework.model;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * One tab: its title and either icon resources, icon file paths (selected and unselected) or a
 * Lottie animation (an asset name or the animation JSON itself).
 */
public class TabEntity implements CustomTabEntity {
    private String title;
    private int selectedIcon;
    private int unSelectedIcon;
    private String selectedIconPath;
    private String unSelectedIconPath;
    private String lottie;

    /**
     * Sets resource icons only; the path fields and lottie stay null.
     */
    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    /**
     * Sets only the Lottie source; both icon ids stay 0 and both paths stay null.
     */
    public TabEntity(String title, String lottie) {
        this.title = title;
        this.lottie = lottie;
    }

    /**
     * Calls with two strings pick the Lottie constructor, and calls with three pick this
     * path-based one.
     */
    public TabEntity(String title, String selectedIconPath, String unSelectedIconPath) {
        this.title = title;
        this.selectedIconPath = selectedIconPath;
        this.unSelectedIconPath = unSelectedIconPath;
    }

    /**
     * The title is the only field that can change after construction.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }

    public String getTabSelectedIconPath() {
        return selectedIconPath;
    }

    public String getTabUnselectedIconPath() {
        return unSelectedIconPath;
    }

    public String getLottie() {
        return lottie;
    }
}
