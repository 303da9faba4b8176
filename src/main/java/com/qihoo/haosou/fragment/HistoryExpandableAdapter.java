/*
 * Expandable-list adapter for the history fragment. Each group is one entry of
 * fragment.titleItems, and its children come from fragment.getHistoryList(groupPosition). An empty
 * group still shows one placeholder row, handled as a separate child view type. Non-empty rows
 * reuse a tagged HistoryChildViewHolder and get fresh listeners on each bind: one for opening the
 * entry, one for deleting it from the arrow, and one for the menu's delete item.
 */
package com.qihoo.haosou.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.haosou.subscribe.v_yuletoutiao.R;

class HistoryExpandableAdapter extends BaseExpandableListAdapter{
	
	final HistoryFragment fragment;
	
	HistoryExpandableAdapter(HistoryFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public int getGroupCount(){
		return fragment.titleItems.length;
	}
	
	@Override
	public int getChildrenCount(int groupPosition){
		int size = fragment.getHistoryList(groupPosition).size();
		// An empty group reports one child, so the placeholder row appears under its title instead
		// of the group showing nothing.
		return size == 0 ? 1 : size;
	}
	
	@Override
	public int getChildTypeCount(){
		return 2;
	}
	
	@Override
	public int getChildType(int groupPosition, int childPosition){
		// Type 0 is the placeholder and type 1 a real row. Keeping two types stops the list from
		// recycling an empty-item view into a real row, where getChildView casts the tag to
		// HistoryChildViewHolder.
		boolean isEmpty = fragment.getHistoryList(groupPosition).size() == 0;
		
		int childType = 0;
		if (isEmpty){
			childType = 0;
		}else{
			childType = 1;
		}
		return childType;
	}
	
	@Override
	public Object getGroup(int groupPosition){
		return fragment.titleItems[groupPosition];
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition){
		return fragment.getHistoryList(groupPosition).get(childPosition);
	}
	
	@Override
	public long getGroupId(int groupPosition){
		return groupPosition;
	}
	
	@Override
	public long getChildId(int groupPosition, int childPosition){
		boolean isEmpty = fragment.getHistoryList(groupPosition).size() == 0;
		
		long itemId = 0;
		if (isEmpty){
			// The placeholder has no bean, so its position (always 0) serves as the id; real rows
			// use the bean's id.
			itemId = childPosition;
		}else{
			itemId = fragment.getHistoryList(groupPosition).get(childPosition).id;
		}
		return itemId;
	}
	
	@Override
	public boolean hasStableIds(){
		return false;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View groupView, ViewGroup parent){
		if (groupView == null){
			groupView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.fragment_history_list_group, null);
		}
		TextView textView = (TextView) groupView.findViewById(R.id.history_item_group_title);
		String title = fragment.titleItems[groupPosition];
		// The title is used as a format pattern with the group's entry count as its argument, so a
		// count specifier in the title shows the number of entries.
		textView.setText(String.format(title, fragment.getHistoryList(groupPosition).size()));
		ImageView imageView = (ImageView) groupView.findViewById(R.id.imageview_arrow);
		// The arrow uses expandedArrowId when expanded and collapsedArrowId when collapsed.
		if (isExpanded) {
            imageView.setImageResource(fragment.expandedArrowId);
        } else {
            imageView.setImageResource(fragment.collapsedArrowId);
        }
		return groupView;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View childView, ViewGroup parent){
		boolean isEmpty = fragment.getHistoryList(groupPosition).size() == 0;
		if (isEmpty){
			// A recycled placeholder view needs no rebinding because it shows no entry data.
			if (childView == null){
				childView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.fragment_history_list_empty_item, null);
			}
		}else{
			TextView nameView;
			View menuView;
			TextView addrView;
			ImageView imageView;
			
			HistoryChildViewHolder childViewHolder;
			// A new view gets its subviews looked up once and stored in the tag; a recycled view
			// takes them back from the tag.
			if (childView == null){
				childView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.history_list_item, null);
				
				nameView = (TextView) childView.findViewById(R.id.search_his_title);
				imageView = (ImageView) childView.findViewById(R.id.arrow_down);
				addrView = (TextView) childView.findViewById(R.id.search_his_url);
				menuView = childView.findViewById(R.id.popdown_menu_view);
				
				childViewHolder = new HistoryChildViewHolder(this);
				childViewHolder.titleView = nameView;
				childViewHolder.arrowView = imageView;
				childViewHolder.urlView = addrView;
				childViewHolder.menuView = menuView;
				
				childView.setTag(childViewHolder);
			}else{
				childViewHolder = (HistoryChildViewHolder) childView.getTag();
				nameView = childViewHolder.titleView;
				imageView = childViewHolder.arrowView;
				addrView = childViewHolder.urlView;
				menuView = childViewHolder.menuView;
			}
			
			nameView.setText(fragment.getHistoryList(groupPosition).get(childPosition).displayName);
			addrView.setText(fragment.getHistoryList(groupPosition).get(childPosition).url);
			
			View deleteItem = menuView.findViewById(R.id.item_delete);
			// A new listener is attached on every bind; it does not capture positions and relies
			// on the fragment's selectedHistory.
			deleteItem.setOnClickListener(new HistoryDeleteClickListener(this));
			
			// Each bind creates listeners holding the current group and child positions, so a
			// recycled row never keeps the positions of the entry it showed before.
			imageView.setOnClickListener(new HistoryItemDeleteClickListener(this, groupPosition, childPosition));
			childView.setOnClickListener(new HistoryItemClickListener(this, groupPosition, childPosition));
		}
		return childView;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition){
		// Rows are not selectable through the list itself; clicks reach the listener set on each
		// row view instead.
		return false;
	}

}
