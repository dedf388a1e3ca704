/*
 * Holds one grid cell of the tool list and binds a MainModel into it. setItem takes the icon from
 * DataUtil when mIcon is numeric, or from the installed app's icon when mIcon is a package name,
 * and colours the card by support status. It wires two clicks: the delete icon posts DELETE_DATA
 * with the cell position, and the cell either runs the tool or, in selection mode, posts
 * SELECT_DATA with the item's icon, name and colour through InterfaceUtils.
 */
package com.pelvevex.toolmanager.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelvevex.toolmanager.R;
import com.pelvevex.toolmanager.model.MainModel;
import com.pelvevex.toolmanager.util.DataUtil;
import com.pelvevex.toolmanager.util.InterfaceUtils;
import com.pelvevex.toolmanager.util.KeyUtil;
import com.pelvevex.toolmanager.util.ProcessUtil;
import com.pelvevex.toolmanager.util.Util;

public class GroupMainView extends RecyclerView.ViewHolder {

    private TextView tvName;
    private ImageView imgIcon;
    private CardView cvGroupMain;
    private ImageView imgDelete;

    public GroupMainView(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tvName);
        imgIcon = itemView.findViewById(R.id.imgIcon);
        cvGroupMain = itemView.findViewById(R.id.cvGroupMain);
        imgDelete = itemView.findViewById(R.id.imgDelete);

        mView = itemView;
    }

    private View mView;

    public void setItem(MainModel item, Activity activity, boolean isSelect, boolean isDelete) {
        tvName.setText(item.mName);
        // A numeric mIcon is passed to DataUtil.getIcon; any other value is looked up as a package
        // name, and a failed lookup leaves whatever image the recycled view already held.
        if (Util.verifyNumber(item.mIcon)) {
            imgIcon.setImageResource(DataUtil.getIcon(Integer.parseInt(item.mIcon)));
        } else {
            try {
                Drawable icon = activity.getPackageManager().getApplicationIcon(item.mIcon);
                Glide.with(activity).load(icon).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(imgIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Supported tools take their card colour from mColor, which Color.parseColor must accept,
        // for example "#FF0000", or it throws; unsupported ones get a dark grey card and a label
        // suffix, and layouts without cvGroupMain skip colouring.
        if (item.mIsSupportTool) {
            tvName.setText(item.mName);
            if (cvGroupMain != null)
                cvGroupMain.setCardBackgroundColor(Color.parseColor(item.mColor));
        } else {
            tvName.setText(item.mName + "\n(Unsupported)");
            if (cvGroupMain != null)
                cvGroupMain.setCardBackgroundColor(Color.DKGRAY);
        }

        // The delete icon shows only in delete mode outside selection mode, and never for the item
        // whose mIcon is 2131165294.
        if (isDelete && !isSelect && !item.mIcon.equals("2131165294")) {
            imgDelete.setVisibility(View.VISIBLE);
        } else {
            imgDelete.setVisibility(View.GONE);
        }

        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getLayoutPosition is read at click time, so the posted index is where the cell
                // sits now, even if the list shifted after binding.
                InterfaceUtils.sendEvent(new String[]{KeyUtil.DELETE_DATA, getLayoutPosition() + ""});
            }
        });

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In normal mode a click on an unsupported tool does nothing.
                if (!isSelect) {
                    if (item.mIsSupportTool) {
                        // Codes 6, 1 and 5 go to dedicated ProcessUtil calls; every other value,
                        // package names included, goes to openOption with the activity.
                        switch (item.mIcon) {
                            case "6":
                                ProcessUtil.openFlash(v.getContext());
                                break;
                            case "1":
                                ProcessUtil.openWifi(v.getContext());
                                break;
                            case "5":
                                ProcessUtil.openCast(v.getContext());
                                break;
                            default:
                                ProcessUtil.openOption(activity, item.mIcon);
                                break;
                        }
                        // Only when the layout lacks cvGroupMain does the activity finish after
                        // launching, and codes 32, 6, 38 and 37 keep it open even then.
                        if (cvGroupMain == null) {
                            if (!item.mIcon.equals("32")
                                    && !item.mIcon.equals("6")
                                    && !item.mIcon.equals("38")
                                    && !item.mIcon.equals("37")
                            ) {
                                activity.finish();
                            }

                        }
                    }
                } else {
                    InterfaceUtils.sendEvent(new String[]{KeyUtil.SELECT_DATA, item.mIcon, item.mName, item.mColor});
                }
            }
        });
    }
}
