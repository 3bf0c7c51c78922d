package app.framework.common.ui.reader_group

import android.view.View
import android.view.ViewGroup
import net.lorrefen.foxnovel.BaseBindingFragment as BaseFragment
import net.lorrefen.foxnovel.app.reader.ReaderFragment
import androidx.viewpager.widget.PagerAdapter as BasePagerAdapter

/**
 * type 0 requires a WelvaNoFragment; any other type requires a ReaderFragment, or the cast
 * throws.
 */
class ReaderPagerAdapter(
    val fragment: BaseFragment<*>,
    val type: Int
) : BasePagerAdapter() {
    override fun getCount() = when(type){
        0-> (fragment as WelvaNoFragment).tabTitles.size
        else->{
            (fragment as ReaderFragment).headerTitleIds.size
        }
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj


    /**
     * Returns the page already inside drawerViewPager instead of building one, which is why
     * isViewFromObject compares identity.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
       return when(type){
           0->{
               (fragment as WelvaNoFragment).binding.drawerViewPager.getChildAt(position)
           }
           else->{
               (fragment as ReaderFragment).binding.drawerPager.getChildAt(position)

           }
       }

    }
}
