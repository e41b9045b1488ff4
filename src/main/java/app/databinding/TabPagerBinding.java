/*
 * Abstract binding base whose constructor accepts an indicator, a title and a ViewPager2, but
 * forwards only bindingComponent, root and localFieldCount to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class TabPagerBinding extends ViewDataBinding {
  public TabPagerBinding(Object bindingComponent, View root, int localFieldCount,
      MagicIndicator indicator, TextView title, ViewPager2 viewPager) {
    super(bindingComponent, root, localFieldCount);
  }
}
