package app.framework.common.ui.reader_group

import android.view.View
import android.view.ViewGroup
import net.lorrefen.foxnovel.BaseBindingFragment as BaseFragment
import androidx.viewpager.widget.PagerAdapter as BasePagerAdapter

/**
 * type 0 requires a WelvaNoFragment, or the cast
 * throws.
 * The second reader's branch (any other type) is left out with it: no pages.
 */
class ReaderPagerAdapter(
    val fragment: BaseFragment<*>,
    val type: Int
) : BasePagerAdapter() {
    override fun getCount() = when(type){
        0-> (fragment as WelvaNoFragment).tabTitles.size
        else->{
            0
        }
    }

    override fun isViewFromObject(view: View, obj: Any) = view == obj


    /**
     * Returns the page already inside drawerViewPager instead of building one, which is why
     * isViewFromObject compares identity.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
       return when(type){
           else->{
               (fragment as WelvaNoFragment).binding.drawerViewPager.getChildAt(position)

           }
       }

    }
}
