/*
 * Shows one collection's episodes in a three-column grid. initView reads the paging info from the
 * fragment arguments and connects a CycleController to the view model and the list. It then reads
 * the highest unlocked index on an io thread through MaxIndexSource and hands it to
 * CycleListObserver on the main thread, which builds the list and passes it to the controller.
 */
package app.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import app.databinding.RecyclerBaseBinding;
import app.ads.model.BaseFragment;

import com.gd.cin.dj.kbs.R;
import com.gd.cin.dj.kbs.controller.CycleController;
import com.gd.cin.dj.kbs.dto.PagingInfoDto;
import com.gd.cin.dj.kbs.viewmodel.CycleViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 合集对应的Fragment
 */
public class CycleFragment extends BaseFragment<RecyclerBaseBinding, CycleViewModel> {
    public CycleController controller;
    public static final int DEFAULT_INDEX = 0;
    public PagingInfoDto pagingInfo;
    @Override
    public int getLayoutResId() {
        return R.layout.ar;
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            // Both MaxIndexSource and CycleListObserver read pagingInfo, so it must be set here
            // before the subscription below runs.
            pagingInfo = (PagingInfoDto) getArguments().getSerializable("pagingInfoDto");
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        binding.recyclerView.setLayoutManager(layoutManager);
        controller = new CycleController();
        // The controller must exist before subscribing, because CycleListObserver calls
        // controller.setData when the index arrives.
        controller.setViewModel(viewModel);
        binding.recyclerView.setAdapter(controller.getAdapter());
        //读取最大解锁页码后生成合集列表
        Observable.create(new MaxIndexSource(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CycleListObserver(this));


    }

   
}
