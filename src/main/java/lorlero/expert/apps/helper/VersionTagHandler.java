/*
 * Html.TagHandler for <li> tags, which Html.fromHtml passes here: an opening tag writes "*" and a
 * closing tag writes a newline.
 */
package lorlero.expert.apps.helper;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class VersionTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("li".equals(tag)) {
            if (opening) {
                output.append("*");
            } else {
                output.append("\n");
            }
        }
    }
}
