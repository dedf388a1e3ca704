/*
 * Shows one page of a paged grid: the page index comes in through the fragment arguments, onCreate
 * reads it, and onCreateView inflates the layout and calls initList. initList loads that page's
 * items from DataUtil into a three-column MainAdapter grid and writes a page counter. The counter
 * pairs the page index with a total kept in a static field, so every instance shares that total.
 * Tapping either of the two framed areas closes the hosting activity.
 */
package com.pelvevex.toolmanager.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvevex.toolmanager.R;
import com.pelvevex.toolmanager.model.MainModel;
import com.pelvevex.toolmanager.util.DataUtil;

import java.util.List;

public class AssistiveFragment extends Fragment {
    /**
     * Bundle key under which newInstance stores the page index and onCreate reads it back.
     */
    private static final String ARG_PAGE = "ARG_PAGE";
    private RecyclerView rvMain;
    private TextView tvName;
    private FrameLayout fl1;
    private FrameLayout fl2;

    private int mPage;
    /**
     * Static, so each newInstance call overwrites the total seen by every instance.
     */
    private static int max;

    static AssistiveFragment newInstance(int page, int total) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        AssistiveFragment fragment = new AssistiveFragment();
        fragment.setArguments(args);
        max = total;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPage = getArguments().getInt(ARG_PAGE);
        } else {
            // With no arguments the fragment falls back to the first page.
            mPage = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.group_assistive, container, false);
        rvMain = rootView.findViewById(R.id.rvMain);
        tvName = rootView.findViewById(R.id.tvName);

        fl1 = rootView.findViewById(R.id.fl1);
        fl2 = rootView.findViewById(R.id.fl2);

        initList();

        return rootView;
    }

    private void initList() {
        List<MainModel> main = DataUtil.getListMainItem(getContext(), mPage);
        MainAdapter adapter = new MainAdapter(getActivity(), main, false, false);
        rvMain.setAdapter(adapter);
        rvMain.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The page index is zero-based, so the label adds one: page 0 of 4 pages shows "1/4".
        tvName.setText((mPage + 1) + "/" + max);

        fl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment may no longer be attached to an activity, so the tap is ignored in
                // that case.
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
        fl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
    }
}
