package com.brivatix.WordsKidz;

/********************************************
 * This class stores information about images that can be retrieved
 * from the main view for spelling control.
 */
public class SpellTracker {
	public int imgId;
	public String imgName;
	public int audioTrack;
	public int count = 0;

	
	
	public SpellTracker(int Id, String Name, int resId)
	{
		imgId = Id;
		imgName = Name;
		audioTrack = resId;
	}
	
	/**
	 * Leaves imgId and audioTrack at 0 and imgName null until assigned.
	 */
	public SpellTracker()
	{}
}
