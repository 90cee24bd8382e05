/*
 * Plain value holder read through its getters; its constructor sets both public fields and nothing
 * here changes them afterwards.
 */
package app.navigation.drawer;

/**
 * One drawer entry: its title and the drawable id of its icon.
 */
public class DrawerItem {

	public String title;
	public int icon;

	public DrawerItem(String title, int icon){
		this.title = title;
		this.icon = icon;
	}

	public String getTitle(){
		return title;
	}

	public int getIcon(){
		return icon;
	}
}
