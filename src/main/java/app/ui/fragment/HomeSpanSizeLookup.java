/*
 * Gives a three-column grid its span sizes: one column by default, fixed full-width rows near the
 * top, then one full-width row every ten positions.
 */
package app.ui.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

public class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{
                /**
                 * The fragment argument is not kept, because the span depends on the position
                 * alone.
                 */
                public HomeSpanSizeLookup(HomeFragment homeFragment) {
                }

                /**
                 * With three columns, 3 fills a whole row. Positions 0 to 2 and 12 take a full
                 * row, and from 15 on so do 22, 32, 42 and so on.
                 */
                @Override
                public int getSpanSize(int position) {
                    if (position < 3) {
                        return 3;
                    } else if (position < 15) {
                        // Between 3 and 14 only 12 spans the row; position 7, for example, falls
                        // through to 1.
                        if (position == 12) {
                            return 3;
                        }
                    } else {
                        // Position 15 gives (15-2)%10 = 3, so it takes one column.
                        if ((position - 2) % 10 == 0) {  //每个页面放一个广告
                            return 3;
                        }
                    }
                    return 1;
                }
            }
