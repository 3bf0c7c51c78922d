/*
 * Opens the ranking screen from an intent extra or from a deep link, then picks one of two
 * fragments. A deep link with a non-empty from parameter shows a single ranking list under this
 * activity's toolbar, titled with name. Every other launch gives the whole content area to the
 * tabbed RankingMoreFragment, which has its own toolbar. Both fragments receive the ranking type
 * under the key type.
 */
package net.lorrefen.foxnovel.app.ranking.more

import android.os.Bundle
import androidx.core.os.bundleOf
import net.lorrefen.foxnovel.BaseActivity
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.databinding.ActivityRankingBinding
import java.util.regex.Matcher
import java.util.regex.Pattern

class RankingMoreActivity : BaseActivity() {
    var type: String = ""
    lateinit var mBinding: ActivityRankingBinding
    var source: String = ""
    var name: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //  Handling type when the client is launched by Deep Link
        if (intent.data == null) {
            type = intent.getStringExtra("type") ?: ""
        } else {
            // Everything after /ranking/ in the path becomes the type, so
            // /ranking/hot?name=Hot&from=home gives type hot, name Hot and source home. A path
            // that does not match leaves all three empty.
            val matcher: Matcher =
                Pattern.compile("/ranking/(.*+)").matcher(intent.data!!.path.toString() )
           if (matcher.find()) {
                type = matcher.group(1) ?: ""
                name = intent.data!!.getQueryParameter("name") ?:""
                source = intent.data!!.getQueryParameter("from") ?: ""
            }
        }

        mBinding = ActivityRankingBinding.bind(
            layoutInflater.inflate(
                R.layout.activity_ranking,
                null,
                false
            )
        )
        setContentView(mBinding.root)
      // source can only be non-empty after a matching deep link, so plain launches always take the
      // tabbed branch.
      if (source.isNotEmpty()){
          mBinding.toolbar.setNavigationOnClickListener {
              onBackPressed()
          }

          mBinding.toolbar.title = name
          val transaction = supportFragmentManager.beginTransaction()
          val listFragment = RankingMoreListFragment()
          val listArguments = Bundle()
          listArguments.putString("type", type)
          listFragment.arguments = listArguments
          transaction.replace(R.id.container, listFragment, null)
          transaction.commit()
        }else{
          val transaction = supportFragmentManager.beginTransaction()
          val fragment = RankingMoreFragment()
          fragment.arguments = bundleOf(Pair("type", type))
          transaction.replace(android.R.id.content, fragment, null)
          transaction.commit()
      }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
