/*
 * Backs an expandable list whose groups are the repository's searchChapterNames. Its children are
 * hadith numbers looked up in chapterMap by the group's name. Only the group whose index equals
 * app.lastPos reports or renders children, and every other group reports zero. lastPos therefore
 * has to name a group, and the list has to be refreshed, before that group's children appear.
 * Group and child ids are all 0, and ids are declared unstable.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lornetro.sahihmuslimurdu.R;

import helpers.GlobalClass;

public class ChapterExpandableAdapter extends BaseExpandableListAdapter {

	GlobalClass app;
	Context context;
    int childCount;
    TextView childTitleView;
    TextView groupTitleView;
    
    public ChapterExpandableAdapter(Context ctx) {
		context = ctx;
		app = (GlobalClass) this.context.getApplicationContext();
	}
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		
		Object object = null;
		
		// Only the last opened group has children
		if(app.lastPos == groupPosition)
		{
			// The chapter name at groupPosition keys chapterMap, and the list it maps to must hold
			// childPosition.
			object = app.chapterMap.get(app.repository.searchChapterNames.get(groupPosition)).get(childPosition);
			return object;
		}
			else
				return object;
	}
	
	@Override
	public long getChildId(int arg0, int arg1) {
		return 0;
	}
	
	@SuppressLint("InflateParams") 
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		View rowView =convertView;
		
    	// getChildrenCount returns 0 for every other group, so the list only asks for child views
    	// of the lastPos group.
    	if (groupPosition == app.lastPos) 
    	{
			
			if (rowView == null)
			{
				LayoutInflater inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
				rowView = inflater.inflate(R.layout.exp_sub_row, null);
			}
			
			// String.valueOf turns the mapped object into text, so a child value of 12 shows as
			// "Hadith No:\t12".
			final String childText = String.valueOf(getChild(groupPosition, childPosition));

			childTitleView = (TextView) rowView.findViewById(R.id.lblListItem);
			
			childTitleView.setText("Hadith No:\t" + childText);
		}
			
		return rowView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		if(app.lastPos == groupPosition)
		{
			// childCount is overwritten on every call and only holds the last answer.
			childCount = app.chapterMap.get(app.repository.searchChapterNames.get(groupPosition)).size();
			return childCount;
		}
		else
		{
			childCount = 0;
			return childCount;
		}
	}

	@Override
	public Object getGroup(int groupPosition) {
		
		return app.repository.searchChapterNames.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		
		return app.repository.searchChapterNames.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@SuppressLint("InflateParams") 
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		// The cast needs every searchChapterNames entry to be a String.
		final String headerTitle = (String) getGroup(groupPosition);
		
		View rowView = convertView;
		
		if(rowView == null)
		{
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
			rowView = inflater.inflate(R.layout.exp_title_row, null);
		}	
		
		groupTitleView = (TextView) rowView.findViewById(R.id.lblListHeader);
		groupTitleView.setText(headerTitle);

		return rowView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
	}

}
