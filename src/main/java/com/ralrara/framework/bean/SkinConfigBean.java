/*
 * Holds one skin configuration as plain fields with getters and setters and no logic: two display
 * flags, three image strings, a tab indicator color string, and one TabConfig for each of four
 * tabs. Nothing is parsed or checked here, so each string keeps whatever form the caller set.
 * Until set, the flags read false and every string or TabConfig reads null, so readers must allow
 * for missing entries.
 */
package com.ralrara.framework.bean;

public class SkinConfigBean {
	private boolean needFullScream;
	private boolean needLightStatusBar;
	private String mainTopBgImage;
	private String indexTopLogoImage;
	private String mineTopBgImage;
	private String tabIndicatorColor;

	/**
	 * These are four fixed fields rather than a collection: tab N maps to tabNConfig, and any of
	 * them stays null until its setter is called.
	 */
	private TabConfig tab1Config;
	private TabConfig tab2Config;
	private TabConfig tab3Config;
	private TabConfig tab4Config;

	public String getIndexTopLogoImage() {
		return indexTopLogoImage;
	}

	public String getMainTopBgImage() {
		return mainTopBgImage;
	}

	public String getMineTopBgImage() {
		return mineTopBgImage;
	}

	public TabConfig getTab1Config() {
		return tab1Config;
	}

	public TabConfig getTab2Config() {
		return tab2Config;
	}

	public TabConfig getTab3Config() {
		return tab3Config;
	}

	public TabConfig getTab4Config() {
		return tab4Config;
	}

	public String getTabIndicatorColor() {
		return tabIndicatorColor;
	}

	public boolean isNeedFullScream() {
		return needFullScream;
	}

	public boolean isNeedLightStatusBar() {
		return needLightStatusBar;
	}

	public void setIndexTopLogoImage(String indexTopLogoImage) {
		this.indexTopLogoImage = indexTopLogoImage;
	}

	public void setMainTopBgImage(String mainTopBgImage) {
		this.mainTopBgImage = mainTopBgImage;
	}

	public void setMineTopBgImage(String mineTopBgImage) {
		this.mineTopBgImage = mineTopBgImage;
	}

	public void setNeedFullScream(boolean needFullScream) {
		this.needFullScream = needFullScream;
	}

	public void setNeedLightStatusBar(boolean needLightStatusBar) {
		this.needLightStatusBar = needLightStatusBar;
	}

	public void setTab1Config(TabConfig tab1Config) {
		this.tab1Config = tab1Config;
	}

	public void setTab2Config(TabConfig tab2Config) {
		this.tab2Config = tab2Config;
	}

	public void setTab3Config(TabConfig tab3Config) {
		this.tab3Config = tab3Config;
	}

	public void setTab4Config(TabConfig tab4Config) {
		this.tab4Config = tab4Config;
	}

	public void setTabIndicatorColor(String tabIndicatorColor) {
		this.tabIndicatorColor = tabIndicatorColor;
	}

	/**
	 * Static nested, so it can be created without a SkinConfigBean. Each value has a plain and a
	 * Checked variant, which gives two icon strings and two text color strings per tab.
	 */
	public static class TabConfig {
		private String iconImage;
		private String iconImageChecked;
		private String textColor;
		private String textColorChecked;

		public String getIconImage() {
			return iconImage;
		}

		public String getIconImageChecked() {
			return iconImageChecked;
		}

		public String getTextColor() {
			return textColor;
		}

		public String getTextColorChecked() {
			return textColorChecked;
		}

		public void setIconImage(String iconImage) {
			this.iconImage = iconImage;
		}

		public void setIconImageChecked(String iconImageChecked) {
			this.iconImageChecked = iconImageChecked;
		}

		public void setTextColor(String textColor) {
			this.textColor = textColor;
		}

		public void setTextColorChecked(String textColorChecked) {
			this.textColorChecked = textColorChecked;
		}
	}
}
