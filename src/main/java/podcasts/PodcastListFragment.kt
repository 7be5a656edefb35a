package podcasts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bristolpost.R

/**
 * The page of a podcast topic inside a topic screen, whose host is a [Callbacks]. It shows the
 * topic; the episodes come from the host's media browser once it connects.
 */
class PodcastListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.custom_topic_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.custom_topic_key).text = requireArguments().getString(TOPIC_KEY).orEmpty()
    }

    companion object {
        private const val TOPIC_KEY = "TOPIC_KEY"

        fun newInstance(topicKey: String) = PodcastListFragment().apply {
            arguments = Bundle().apply { putString(TOPIC_KEY, topicKey) }
        }
    }
}
