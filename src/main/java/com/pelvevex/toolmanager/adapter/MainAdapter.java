/*
 * Binds a list of MainModel items to grid cells through GroupMainView holders and picks the cell
 * layout from the isMain flag. The adapter keeps the passed list itself, so deleteItem and addItem
 * change the caller's list and send per-item notifications. updateShowDelete rebinds every cell
 * when the delete-mode flag flips. addItem keeps icons unique by removing any entry with the same
 * icon before inserting at the top.
 */
package com.pelvevex.toolmanager.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvevex.toolmanager.R;
import com.pelvevex.toolmanager.model.MainModel;
import com.pelvevex.toolmanager.view.DialogView;
import com.pelvevex.toolmanager.view.GroupMainView;

import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    public List<MainModel> mData;
    private LayoutInflater mInflater;
    private boolean mIsSelect;
    private boolean mIsMain;
    public boolean mIsShowDelete;

    public MainAdapter(Activity context, List<MainModel> datas, boolean isSelect, boolean isMain) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = datas;
        this.mActivity = context;
        this.mIsSelect = isSelect;
        this.mIsMain = isMain;
    }

    public void deleteItem(int pos) {
        // Positions at or past the end are ignored rather than throwing.
        if (pos < mData.size()) {
            mData.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    public void updateShowDelete(boolean showDelete) {
        // Every cell is rebound only when the flag actually changes.
        if (mIsShowDelete != showDelete) {
            mIsShowDelete = showDelete;
            try {
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads info[1] as the icon, info[2] as the name and info[3] as the color, and always marks
     * the new item as supporting tools.
     */
    public void addItem(String[] info) {
        // check same icon
        int index = -1;
        for (int i=0; i<mData.size(); i++) {
            if (info[1].equals(mData.get(i).mIcon)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            MainModel main = new MainModel(info[2], info[1], info[3], true);
            mData.add(0, main);
            notifyItemInserted(0);
        } else {
            // delete same icon
            deleteItem(index);
            MainModel main = new MainModel(info[2], info[1], info[3], true);
            mData.add(0, main);
            notifyItemInserted(0);
        }
        DialogView.hideAppList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (mIsMain) {
            itemView = mInflater.inflate(R.layout.group_main, parent, false);
        } else {
            itemView = mInflater.inflate(R.layout.group_assistive_icon, parent, false);
        }
        return new GroupMainView(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((GroupMainView) holder).setItem(mData.get(position), mActivity, mIsSelect, mIsShowDelete);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
