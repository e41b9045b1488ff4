/*
 * Connects the Paging library to subclass-driven loading and renders the pages through Epoxy. The
 * constructor builds a LiveData of PagedLists from PageDataSourceFactory and submits each emitted
 * list to the controller. PageDataSource stores the callbacks and params that paging passes in and
 * asks the subclass to load through loadInitData, loadBeforeData and loadAfterData. The subclass
 * answers later with setInitData, setBeforeData or setAfterData, which complete the stored
 * callback on the factory's latest data source.
 */
package com.qy.shortapp.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;

import com.airbnb.epoxy.paging.PagedListEpoxyController;

import java.util.List;

public abstract class BasePageingEpoxyController<T> extends PagedListEpoxyController<T> {

    private LifecycleOwner mOwner;
    private PageDataSourceFactory mDnDataSourceFactory;
    /**
     * Gates loadBefore and loadAfter; false by default, so only the initial load runs until
     * setCanLoad(true).
     */
    private boolean isCanLoad = false;

    public BasePageingEpoxyController( @NonNull LifecycleOwner owner) {
        mOwner = owner;
        // initConfig runs in the constructor, so a getPageSize override is called before subclass
        // fields are assigned and must not rely on them.
        initConfig();
    }

    private int getInitialLoadSizeHint() {
        return getPageSize();
    }

    public int getPageSize() {
        return 10;
    }

    private boolean getEnablePlaceholders() {
        return false;
    }

    private void initConfig() {
        PagedList.Config myPagingConfig = new PagedList.Config.Builder()
                .setPageSize(getPageSize())
                .setEnablePlaceholders(getEnablePlaceholders())
                .setInitialLoadSizeHint(getInitialLoadSizeHint())
                .build();
        mDnDataSourceFactory = new PageDataSourceFactory();
        // Observing with the owner ties delivery to its lifecycle; each new PagedList, including
        // one built after invalidation, replaces the shown list.
        new LivePagedListBuilder(mDnDataSourceFactory, myPagingConfig).build()
                .observe(mOwner, new Observer<PagedList<T>>() {

                    @Override
                    public void onChanged(@Nullable PagedList<T> ts) { submitList(ts);
                    }
                });

    }

    public void clear() {
        // Submitting null empties the list shown by the controller.
        submitList(null);
    }

    public abstract void loadBeforeData(int curritem);
    public abstract void loadAfterData(int curritem);
    public abstract void loadInitData();

    public void refreshData(){
        if(mDnDataSourceFactory==null)
            return;
        DataSource pageDataSource=mDnDataSourceFactory.dataSource;
        if(null!=pageDataSource) {
            // Invalidation makes the builder ask the factory for a new PageDataSource, which then
            // runs loadInitial again.
            pageDataSource.invalidate();
        }
    }

    public void setAfterData(List<T> lst){
        // The factory's dataSource must already exist, since it is cast and read without a null
        // check.
        PageDataSource pageDataSource=(PageDataSource)mDnDataSourceFactory.dataSource;
        PageKeyedDataSource.LoadCallback callback=  pageDataSource.afterCallback;
        PageKeyedDataSource.LoadParams params= pageDataSource.afterParams;

        if (callback != null) {
            // The next key is one past the requested one: a loadAfter with key 2 is answered with
            // next key 3.
            int curPage= (int) params.key+1;
            callback.onResult(lst,curPage);
        }

    }
    public void setBeforeData(List<T> lst){
        PageDataSource pageDataSource=(PageDataSource)mDnDataSourceFactory.dataSource;
        PageKeyedDataSource.LoadCallback callback= pageDataSource.beforeCallback ;
        PageKeyedDataSource.LoadParams params=pageDataSource.beforeParams;
        if (callback != null) {
            // The previous key is one below the requested one: key 3 is answered with previous key
            // 2, and key 0 with -1, which loadBefore then skips.
            int curPage= (int) params.key-1;
            callback.onResult(lst,curPage);
        }

    }
    public class PageDataSource<T> extends PageKeyedDataSource<Integer, T> {
        public LoadCallback<Integer, T> beforeCallback;
        public LoadCallback<Integer, T> afterCallback;
        public LoadInitialCallback<Integer, T> initialCallback;
        public LoadParams<Integer> beforeParams;
        public LoadParams<Integer> afterParams;

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, T> callback) {
            if (initialCallback == null ||
                    initialCallback != callback) {
                initialCallback = callback;
            }
            // loadInitial does not check isCanLoad, so the first page is requested as soon as
            // paging asks for it.
            loadInitData();
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, T> callback) {
            if (beforeCallback == null ||
                    beforeCallback != callback) {
                beforeCallback = callback;
            }
            if (beforeParams == null ||
                    beforeParams != params) {
                beforeParams = params;
            }

            if (isCanLoad) {
                // Negative keys stop backward paging; with setInitData(list) the previous key is
                // -1, so no before load is requested.
                if (params.key >= 0) {
                    loadBeforeData(params.key);
                }
            }
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, T> callback) {
            if (afterCallback == null ||
                    afterCallback != callback) {
                afterCallback = callback;
            }

            if (afterParams == null ||
                    afterParams != params) {
                afterParams = params;
            }

            if (isCanLoad) {
                loadAfterData(params.key);
            }

        }


    }
    public class PageDataSourceFactory extends DataSource.Factory<Integer, T> {
        @Override
        public DataSource<Integer, T> create() {
            // Each create() replaces the stored source, so setters called after refreshData answer
            // the new one.
            dataSource = new PageDataSource<>();
            return dataSource;
        }

        public DataSource<Integer, T> dataSource;

    }
    public void setInitData(List<T> list) {
        PageDataSource pageDataSource = (PageDataSource) mDnDataSourceFactory.dataSource;
        PageKeyedDataSource.LoadInitialCallback callback = pageDataSource.initialCallback;
        if (callback != null) {
            // Default keys are previous -1, which loadBefore ignores, and next 1, so the first
            // loadAfter passes key 1 to loadAfterData.
            callback.onResult(list, -1, 1);
        }
    }


    public void setInitData(List<T> list, int previousPageKey, int nextPageKey) {
        PageDataSource pageDataSource = (PageDataSource) mDnDataSourceFactory.dataSource;
        PageKeyedDataSource.LoadInitialCallback callback = pageDataSource.initialCallback;
        if (callback != null) {
            callback.onResult(list, previousPageKey, nextPageKey);
        }
    }
    public void setCanLoad(boolean canLoad) {
        isCanLoad = canLoad;
    }
}
