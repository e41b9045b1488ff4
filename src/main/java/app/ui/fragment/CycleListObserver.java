/*
 * Builds the episode list for a collection once the highest unlocked index arrives, then hands the
 * list to the fragment's controller. It reads the fragment's pagingInfo and controller, so both
 * must be set before onNext runs, as CycleFragment does.
 */
package app.ui.fragment;

import com.gd.cin.dj.kbs.dto.CycleInfoDto;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
     * 根据页码 显示合集
     */
    public class CycleListObserver implements Observer<Integer> {
        public final CycleFragment fragment;

        public CycleListObserver(CycleFragment cycleFragment) {
            this.fragment = cycleFragment;
        }
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(Integer maxIndex) {
            List<CycleInfoDto> cycleInfoDtos = new ArrayList<>();
            // The range includes highPageIndex: low 1 and high 6 give items 1 to 6. Items past
            // index 3 start locked.
            for (int i = fragment.pagingInfo.lowPageIndex; i < (fragment.pagingInfo.highPageIndex + 1); i++) {
                CycleInfoDto cycleInfoDto = new CycleInfoDto();
                cycleInfoDto.id = i;
                cycleInfoDto.uid = i;
                cycleInfoDto.videoImg = fragment.pagingInfo.videoImg;
                cycleInfoDto.isPlaying = fragment.pagingInfo.currentIndex == i;
                cycleInfoDto.index = i;
                if (i > 3) {
                    cycleInfoDto.isLocked = true;
                }
                cycleInfoDtos.add(cycleInfoDto);
            }

            try {
                // Unlocks items in order while index <= maxIndex and stops at the first one above
                // it. With maxIndex 5 in the example, items 4 and 5 unlock and item 6 stays
                // locked. A maxIndex below the first index leaves every lock as set above.
                for (CycleInfoDto item : cycleInfoDtos) {
                    if (item.index <= maxIndex) {
                        item.isLocked = false;
                    } else {
                        break;
                    }
                }
            } catch (Exception ignored) {

            }

            fragment.controller.setData( cycleInfoDtos);
        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    }
