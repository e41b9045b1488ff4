/*
 * Feeds a ViewPager2 with one CycleFragment per entry of pagingInfos. Each entry is passed to its
 * fragment as the serializable pagingInfoDto argument. pagingInfos must be set before the pager
 * asks for items; while it is null, the count is zero.
 */
package app.ui.main.paging;

import app.ui.fragment.CycleFragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.gd.cin.dj.kbs.dto.PagingInfoDto;

import android.os.Bundle;

import java.util.List;

public class PagingAdapter extends FragmentStateAdapter {

    public List<PagingInfoDto> pagingInfos;

    public PagingAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // position indexes pagingInfos directly, so the list must not shrink below the count last
        // reported.
        PagingInfoDto dto = pagingInfos.get(position);
        Fragment fragment = new CycleFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("pagingInfoDto", dto);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return pagingInfos != null ? pagingInfos.size() : 0;
    }
}
