/*
 * Lays out grouped photos and videos (one inner list per group) as rows of four square cells with
 * multi-selection. notifyDataSetChanged splits each group into rows and records, for each row, its
 * group and where that group's rows start. getView and the index helpers use that record to map a
 * row position and slot back to an item. The listener owns the selection state: its choose list
 * holds chosen items in order, and it keeps an all-chosen flag per group key. Each click toggles
 * one item or a whole group, rebuilds the rows and reports the choose list.
 */
package com.renterio.memory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterio.memory.R;
import com.renterio.memory.allInterface.DelChoosePhotoClickListener;
import com.renterio.memory.data.PhotoData;
import com.renterio.memory.tool.DateUtil;
import com.renterio.memory.util.GlideImagSetUtil;
import com.renterio.memory.util.LunarCalendar;
import com.renterio.memory.util.TimeUnit;
import com.renterio.memory.viewPreseneter.SettingDelPhotoViewPresenter;

import java.util.ArrayList;
import java.util.List;

public class SettingDelPhotoAdapter extends BaseAdapter {

	/**
	 * Number of slots per row. Every row and index calculation multiplies or divides by it.
	 */
	private static final int ITEM_COUNT=4;

	/**
	 * Row count maintained by notifyDataSetChanged. It stays 0 until that method first runs, so a
	 * new adapter shows no rows.
	 */
	private int photoSize=0;

	private Context context;
	private List<List<PhotoData>> list;
	// one entry per row, formatted as "group-startRow"
	private List<String> positionList;
	private DelChoosePhotoClickListener listener;
	/**
	 * Edge length in pixels for every square cell and image.
	 */
	private int size;
	private SettingDelPhotoViewPresenter presenter;
	public SettingDelPhotoAdapter(Context context,List<List<PhotoData>> list,int size,SettingDelPhotoViewPresenter presenter){
		this.context=context;
		this.list=list;
		positionList=new ArrayList<>();
		this.size=size;
		this.presenter=presenter;
	}

	@Override
	public int getCount() {
		return photoSize;
	}
	
	/**
	 * Called once per row. All rows of one group store the same start, which is the position of
	 * that group's first row.
	 */
	public void saveGroupInfo(int start,int group){
		String info=group+"-"+start;
		positionList.add(info);
	}
	
	public void setListener(DelChoosePhotoClickListener listener){
		this.listener=listener;
	}

	/**
	 * Resolves a row position and slot to an item. The group comes from the row entry, and the
	 * index within that group comes from getGrounIndex.
	 */
	public Object getGroupInfo(int position,int index){
		int group=Integer.parseInt(positionList.get(position).split("-")[0]);
		int mIndex=getGrounIndex(position,index);
		List<PhotoData> mlist=list.get(group);
		return mlist.get(mIndex);
	}

	public int getGrounIndex(int position,int index){
		String infos[]=positionList.get(position).split("-");
		Integer.parseInt(infos[0]);
		// The slot plus the rows already passed in this group times four. For entry "0-0" at
		// position 1, slot 0 gives 0 + (1-0)*4 = 4, the fifth item of group 0.
		int mIndex=index+(position-Integer.parseInt(infos[1]))*ITEM_COUNT;
		return mIndex;
	}

	public List<PhotoData> getGroup(int position){
		int group=Integer.parseInt(positionList.get(position).split("-")[0]);
		List<PhotoData> mlist=list.get(group);
		return mlist;
	}
	public int getGroupIndex(int position){
		return Integer.parseInt(positionList.get(position).split("-")[0]);
	}

	/**
	 * Returns the distinct group numbers in row order. Repeats are dropped because a group with
	 * several rows has several entries.
	 */
	public List<Integer> getAllGrounIndex(){
		int size=positionList.size();
		List<Integer> reList=new ArrayList<>();
		for(int i=0;i<size;i++){
			int index=Integer.parseInt(positionList.get(i).split("-")[0]);
			if(!reList.contains(index)){
				reList.add(index);
			}
		}
		return reList;
	}

	public int getItemCount(int position){
		String infos[]=positionList.get(position).split("-");
		int group=Integer.parseInt(infos[0]);
		List<PhotoData> mlist=list.get(group);
		// A full row holds four items and the group's last row holds the remainder. For a group of
		// 5 starting at row 0, position 0 gives 4; at position 1, (1+1)*4 = 8 > 5, so it gives 5 -
		// 4 = 1.
		return (position-Integer.parseInt(infos[1])+1)*ITEM_COUNT>mlist.size()?(mlist.size()-(position-Integer.parseInt(infos[1]))*ITEM_COUNT):ITEM_COUNT;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder=new ViewHolder();
			LayoutInflater mInflater=LayoutInflater.from(context);
			convertView=mInflater.inflate(R.layout.adapter_setting_del_photo_view_choose_photo, null);
			viewHolder.item1=convertView.findViewById(R.id.item1);
			viewHolder.item2=convertView.findViewById(R.id.item2);
			viewHolder.item3=convertView.findViewById(R.id.item3);
			viewHolder.item4=convertView.findViewById(R.id.item4);
			viewHolder.date=convertView.findViewById(R.id.date_group);
			ViewGroup.LayoutParams lp= viewHolder.date.getLayoutParams();
			// Layout params are rewritten only when the width differs from size. The date cell's
			// params object is then set on all four slot views.
			if(lp.width!=size){
				lp.width=size;
				lp.height=size;
				viewHolder.date.setLayoutParams(lp);
				viewHolder.item1.setLayoutParams(lp);
				viewHolder.item2.setLayoutParams(lp);
				viewHolder.item3.setLayoutParams(lp);
				viewHolder.item4.setLayoutParams(lp);
			}
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		int itemCount=getItemCount(position);

		List<View> tempList=new ArrayList<View>();
		tempList.add(viewHolder.item1);
		tempList.add(viewHolder.item2);
		tempList.add(viewHolder.item3);
		tempList.add(viewHolder.item4);
		
		// Every slot is visited each time. Slots past the row's item count become INVISIBLE, which
		// keeps their space so the filled cells stay aligned.
		for(int i=0;i<ITEM_COUNT;i++){
			ImageView  img= (ImageView)tempList.get(i).findViewById(R.id.img);
			View video_lay= tempList.get(i).findViewById(R.id.video_lay);
			TextView video_time= (TextView)tempList.get(i).findViewById(R.id.video_time);
			ViewGroup.LayoutParams lp= img.getLayoutParams();
			if(lp.width!=size){
				lp.width=size;
				lp.height=size;
				img.setLayoutParams(lp);
			}
			if(i>=itemCount){
				tempList.get(i).setVisibility(View.INVISIBLE);
			}else{
				final PhotoData data=(PhotoData) getGroupInfo(position,i);
				img.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						presenter.preLocationImgView(data);
					}
				});
				tempList.get(i).setVisibility(View.VISIBLE);
				// In the first slot, an item whose getIsPhoto is false is not drawn as a cell. The
				// slot is removed with GONE, and the date cell shows that item's modifyTime
				// instead.
				if(i==0){
					if(data.getIsPhoto()) {
						tempList.get(0).setVisibility(View.VISIBLE);
						viewHolder.date.setVisibility(View.GONE);
					}else{
						tempList.get(0).setVisibility(View.GONE);
						viewHolder.date.setVisibility(View.VISIBLE);
						TextView monthTv=(TextView)viewHolder.date.findViewById(R.id.month);
						TextView dateTv=(TextView)viewHolder.date.findViewById(R.id.date);
						TextView update_hint=(TextView)viewHolder.date.findViewById(R.id.update_hint);
						// The date is split on "-" into year, month and day. The month is passed
						// minus one to CaculateWeekDay.
						String str=TimeUnit.TimeStamp2Date(String.valueOf(data.getModifyTime()),"yyyy-MM-dd");
						String [] strs=str.split("-");
						String [] lunar=LunarCalendar.getInstange().solarToLunar(Integer.parseInt(strs[0]),Integer.parseInt(strs[1]),Integer.parseInt(strs[2]));
						String year=strs[0]+"/"+strs[1];
						String date=strs[2];
						String week=TimeUnit.CaculateWeekDay(Integer.parseInt(strs[0]),Integer.parseInt(strs[1])-1,Integer.parseInt(strs[2]));
						// When the lunar result's sixth entry is "true", its fifth entry replaces
						// the weekday. The week value only picks the colours below and is never
						// put into a view.
						if(lunar[5].equals("true")){
							week=lunar[4];
						}
						monthTv.setText(year);
						dateTv.setText(date);
						// Flagged lunar dates, Saturdays and Sundays get the ree4d4e background
						// with white text. All other days get a white background with g424242
						// text.
						if(lunar[5].equals("true")||week.equals("星期六")||week.equals("星期日")){
							viewHolder.date.findViewById(R.id.date_group_child).setBackgroundColor(context.getResources().getColor(R.color.ree4d4e));
							monthTv.setTextColor(context.getResources().getColor(R.color.white));
							dateTv.setTextColor(context.getResources().getColor(R.color.white));
							update_hint.setTextColor(context.getResources().getColor(R.color.white));
						}else{
							viewHolder.date.findViewById(R.id.date_group_child).setBackgroundColor(context.getResources().getColor(R.color.white));
							monthTv.setTextColor(context.getResources().getColor(R.color.g424242));
							dateTv.setTextColor(context.getResources().getColor(R.color.g424242));
							update_hint.setTextColor(context.getResources().getColor(R.color.g424242));
						}
					}
				}
			
				View numView=tempList.get(i).findViewById(R.id.num_Lay);
				TextView numtext=(TextView) tempList.get(i).findViewById(R.id.num);
				numView.setOnClickListener(new MyOnClickListener(data, position));
				// The badge shows the item's 1-based place in the choose list, so the third chosen
				// item shows "3". An unchosen item shows an empty grey badge.
				int num=listener.getChooseList().indexOf(data);
				if (num!=-1) {
					numtext.setText(""+(num+1));
					numtext.setBackgroundResource(R.drawable.choose_photo_select_r);
				}else {
					numtext.setText("");
					numtext.setBackgroundResource(R.drawable.choose_photo_select_g);
				}
				TextView textView=(TextView) tempList.get(i).findViewById(R.id.text);
				textView.setText(data.getImgName());
				String key=getGroupIndex(position)+"";
				// The group's all-chosen flag, keyed by the group number as a string, picks the
				// icon on the date cell.
				if (!listener.isAllChoose(key)) {
					((ImageView)viewHolder.date.findViewById(R.id.choose_all)).setImageResource(R.drawable.choose_photo_of_date_g);
				}else {
					((ImageView)viewHolder.date.findViewById(R.id.choose_all)).setImageResource(R.drawable.choose_photo_of_date_g_p);
				}
				// Both the date cell and its choose-all icon get a whole-group listener. These
				// listeners are set again for each filled slot, always for this row's group.
				viewHolder.date.setOnClickListener(new MyOnClickListener(getGroup(position), position));
				viewHolder.date.findViewById(R.id.choose_all).setOnClickListener(new MyOnClickListener(getGroup(position), position));
				GlideImagSetUtil.loadLocalImageRote(data.getImgName(),img,0);
				if (data.isVideo()) {
					video_lay.setVisibility(View.VISIBLE);
					// For videos, the getDistance value is parsed as a long and formatted by
					// DateUtil.formatTime; non-numeric text throws NumberFormatException.
					video_time.setText(DateUtil.formatTime(Long.valueOf(data.getDistance())));
				}else {
					video_lay.setVisibility(View.GONE);
				}
			}
		}
		
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilds the row record from scratch. Rows per group are the size divided by four,
		// rounded up: 5 items give 2 rows, 4 give 1, and an empty group gives no rows and stores
		// no entry.
		photoSize=0;
		positionList.clear();
		for(int i=0;i<list.size();i++){
			List<PhotoData> tempList=list.get(i);
			int numSize=(tempList.size()/ITEM_COUNT)+(tempList.size()%ITEM_COUNT==0?0:1);
			for(int j=0;j<numSize;j++){
				// For example, groups of sizes 5 and 4 give entries "0-0", "0-0", "1-2" and a
				// photoSize of 3.
				saveGroupInfo(photoSize,i);
			}
			photoSize+=numSize;
		}

	    super.notifyDataSetChanged();
	}
	/**
	 * position holds a row position, converted to a group on click. dataList non-null means
	 * whole-group mode; otherwise a single item toggles.
	 */
	private  class MyOnClickListener implements android.view.View.OnClickListener {
		private PhotoData data;
		private List<PhotoData> dataList;
		private int position=0;
		public MyOnClickListener(PhotoData data,int position) {
			this.data=data;
			this.position=position;
		}
		public MyOnClickListener(List<PhotoData> list,int position) {
			this.dataList=list;
			this.position=position;
		}
		@Override
		public void onClick(View v) {
			List<PhotoData> chooseList=listener.getChooseList();
			String key=getGroupIndex(position)+"";
			if (dataList!=null) {
				int dataListsize=dataList.size();
				// If the group is not yet all chosen, every getIsPhoto item not already present is
				// appended, skipping non-photo entries such as the date item, and the group flag
				// is set. Otherwise those items are removed and the flag is cleared.
				if (!listener.isAllChoose(key)) {
					boolean isAll=true;
					for(int i=0;i<dataListsize;i++){
						if(dataList.get(i).getIsPhoto()&&chooseList.indexOf(dataList.get(i))==-1){
							PhotoData temp=dataList.get(i);
							chooseList.add(temp);
						}
					}
					listener.setAllChoose(key,isAll);
				}else {
					for(int i=0;i<dataListsize;i++){
						if(dataList.get(i).getIsPhoto()&&chooseList.indexOf(dataList.get(i))!=-1){
							chooseList.remove(dataList.get(i));
						}
					}
					listener.setAllChoose(key,false);
				}
			}else {
				// Single mode toggles one item's membership. Removing it also clears the group's
				// all-chosen flag, but adding it never sets that flag, even when the group becomes
				// complete.
				if(chooseList.indexOf(data)==-1){
					chooseList.add(data);
				}else{
					chooseList.remove(data);
					listener.setAllChoose(key, false);
				}
			}
			// Rebuilds the rows and redraws them so the badges show the new order, then passes the
			// updated list to the listener.
			notifyDataSetChanged();
			listener.click(chooseList);
		}
	}
	class ViewHolder {
		private View item1;
		private View item2;
		private View item3;
		private View item4;
		private View date;
	}
}
