/*
 * Shows the app's licence list. It reads the licenses raw resource as JSON, parses it with Gson
 * into License, adds one project with a logo and no licence text, and hands the data to
 * LicenceItemAdapter with the project keys sorted. The action bar is hidden when the view is
 * created, and the navigation bar's cancel action pops the back stack.
 */
package fi.zalberen.sokoshotelsmobile.fragment.licences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.connectivity.BaseAnimationFragment
import fi.zalberen.sokoshotelsmobile.R
import java.nio.charset.Charset
import com.google.gson.Gson
import app.ui2.ListLayoutBinding
import navigation.NavigationHelper

class Licences : BaseAnimationFragment() {

    companion object

    /**
     * Matches the JSON shape. licenses maps a key to a licence text template, projects maps a key
     * to a Project, and each Project's license field names a key in licenses. JSON fields that are
     * absent keep these defaults.
     */
    class License {
        class Project {
            var projectname: String = ""
            var license: String = ""
            var year: String = ""
            var copyright: String = ""
            /**
             * 0 means "no logo"; the adapter hides the image view in that case.
             */
            var licenseImageId: Int = 0
        }

        var licenses: MutableMap<String, String> = mutableMapOf()
        var projects: MutableMap<String, Project> = mutableMapOf()
    }

    private lateinit var binding: ListLayoutBinding
    private val title: String = "Settings - LISENSSIT"

    override val viewName: String get() = title

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListLayoutBinding.inflate(inflater, container, false)
        (activity as AppCompatActivity).supportActionBar?.let {
            it.hide()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.navigationBar.setCancel { NavigationHelper.findNavController(this).popBackStack() }
        // Reads the whole resource with the platform default charset.
        val text = resources.openRawResource(R.raw.licenses).let { inputStream ->
            String(inputStream.readBytes(), Charset.defaultCharset()).also {
                inputStream.close()
            }
        }
        val licence = Gson().fromJson(text, License::class.java) as License
        // Entry for the SEOS Mobile SDK, shown with its logo and no licence text
        val seosSDKLicense = License.Project().apply {
            projectname = "SEOS MOBILE SDK"
            license = ""
            licenseImageId = R.drawable.ic_seos_sdk_logo_darkmode
        }
        // The key is the project name, so this replaces any parsed project stored under the same
        // key. The empty license makes the adapter hide the text view for this row.
        licence.projects[seosSDKLicense.projectname] = seosSDKLicense

        // The keys are copied and sorted in String natural order, which is case-sensitive, so
        // uppercase letters sort before lowercase ones. Later changes to the map do not change the
        // rows.
        val adapter = LicenceItemAdapter(licence, licence.projects.keys.sorted().toTypedArray())
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }

    }
}
