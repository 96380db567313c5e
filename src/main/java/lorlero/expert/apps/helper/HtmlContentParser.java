/*
 * Turns feed HTML into plain strings and structured data with jsoup. It collects image URLs and
 * link text/URL pairs, and strips tags. It also breaks long descriptions into paragraphs at full
 * stops and trims time strings. One pass can pass the links from retrieveOtherNewsLinks to
 * removeHtmlTags, so link captions are blanked out of the remaining text. No instance state is
 * shared between calls.
 */
package lorlero.expert.apps.helper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import lorlero.expert.apps.model.Link;

public class HtmlContentParser {
    
    private static final String TAG = HtmlContentParser.class.getName();
    public static final char FULLSTOP = '.';
    public static final char HINDI_FULLSTOP = '।';
    public static final int LINE_LENTH_CHARS = 90;
    public static final String NEW_LINE_POINT = "\n\n  ";
    
    /**
     * Only img tags count, though every element with a src is visited. The LinkedHashSet keeps
     * first-seen order and drops repeated URLs.
     */
    public LinkedHashSet getImagesUrl(String html) {
       
        LinkedHashSet imageUrl = new LinkedHashSet();
        
        Document doc = Jsoup.parseBodyFragment(html);
        Elements elements = doc.select("[src]");
        for (Element e : elements) {
            if (e.tagName().equals("img")) {
                String url = e.attr("src");
                if (url != null) {
                    url = url.trim();
                    if (!url.toLowerCase().startsWith("http")) {
                        url = "http://" + url.replaceFirst("//", "");
                    }

                }
                imageUrl.add(url);
            }
        }
        return imageUrl;

    }
    
    public String parseDateString(String s) {
        if (s != null && !s.isEmpty()) {
            int indexOfTime = s.lastIndexOf(":");
            if (indexOfTime > 0) {
                int timeEndIndex = indexOfTime + 3; //keep the 2 chars after the last colon, drop anything after them
                try {
                    // For "10:30:45 rest", the last colon is at 5, so the string is cut at 8,
                    // giving "10:30:45". For "12:3", cutting at 5 runs past the end and throws.
                    // The catch then cuts at the colon instead, giving "12".
                    s = s.substring(0, timeEndIndex);
                } catch (Exception e) {
                    s = s.substring(0, indexOfTime);
                }
            }

        }
        return s;
    }
    
    public String parseNewsTitle(String title) {
        
        Document doc = Jsoup.parseBodyFragment(title);
        String text = doc.text();
        return text;
    }
    
    public String pasrseNewsDescription(String content) {
       
      Document doc = Jsoup.parseBodyFragment(content);
      String text = doc.text();
      // Text shorter than 180 characters is returned unchanged, apart from losing its tags.
      if(text.length()>= 2*LINE_LENTH_CHARS) {
          ArrayList fullStopIndexsHindi = occurrenceIndxes(text, HINDI_FULLSTOP);
          ArrayList fullStopIndexs = occurrenceIndxes(text, FULLSTOP);
          if(fullStopIndexsHindi.size() >= fullStopIndexs.size()) { //Whichever full stop occurs more often decides where to break
              fullStopIndexs = fullStopIndexsHindi;
          }
          // The count i shifts each stored index by the characters already inserted. With stops at
          // 200 and 390, the first break goes in at 201. The second goes in at 391 + 4 = 395,
          // since NEW_LINE_POINT is four characters long.
          int i = 0, prvIndx = 0;
          StringBuilder txtSpann = new StringBuilder(text);
          if(fullStopIndexs.size() > 0) {
              for(Integer indx :(ArrayList<Integer>) fullStopIndexs) {
                  if(indx-prvIndx >= 2*LINE_LENTH_CHARS-10) { // insert a paragraph break after a full stop at least 170 chars past the previous break
                      txtSpann.insert(indx+1+i*NEW_LINE_POINT.length(), NEW_LINE_POINT);
                      // The distance is measured from the previous stop's index in the original
                      // text. The first distance is measured from the start of the text.
                      prvIndx = indx;
                      i++;
                  }
              }
              text = txtSpann.toString();
          }
      }
        
      return text;
    }
    
   
    public int noOfCharInString(String s, char c) {
        int i, count = 0;
        for (i = 0; i < s.length(); i++) {
            if(s.charAt(i) == c)
                count++;    
        }
        return count;
    }
    
    /**
     * Indexes are returned in ascending order as Integer values. An empty list means the character
     * never occurs.
     */
    public ArrayList occurrenceIndxes(String str, char c) {
        
        int i;
        ArrayList matchIndx = new ArrayList();
        for (i = 0; i < str.length(); i++) {
            if(str.charAt(i) == c) {
                matchIndx.add(i);
            }
        }
        return matchIndx;
    }
    
    public ArrayList retrieveOtherNewsLinks(String content) {
        
      Document doc = Jsoup.parseBodyFragment(content);
      ArrayList<Link> otherLinks = new ArrayList<Link>();
      Elements elements = doc.select("a[href]");
      for (Element e : elements) {
          if(e.text() != null && e.text().trim().length() > 2 ) { //Skip links with too short text
              // The href is stored in jsoup's absolute form, paired with the trimmed anchor text.
              Link coupledLink = new Link(e.attr("abs:href"), e.text().trim());
              otherLinks.add(coupledLink);
          }
              
      }
      return otherLinks;

    }
   
    /**
     * Entities and codes are replaced before link texts are blanked and Jsoup strips the tags.
     * "&amp;" becomes a space, not "&".
     */
    public String removeHtmlTags(String html, List<Link> otherLinks) {

      html = html.replaceAll("&nbsp;", " ");
      html = replaceHtmlCodes(html);
      html = html.replaceAll("&amp;", " ");
      if(otherLinks != null && otherLinks.size() > 0) {
          for(Link link : otherLinks) {
              // Every occurrence of the link text is replaced, including any outside the anchor.
              html = html.replace(link.getText(), " ");
          }
      } 
      // Tags that the decoded "&lt;" and "&gt;" turned back into markup are also dropped by this
      // parse.
      Document doc = Jsoup.parse(html);
      return doc.text();
    }
    

    public String replaceHtmlCodes(String str) {
        
        str = str.replaceAll("&lt;", "<");
        str = str.replaceAll("&gt;", ">");
        // This has to run before "&amp;" is blanked in removeHtmlTags. Otherwise "&amp;quot;"
        // would leave " quot;" behind.
        str = str.replaceAll("&amp;quot;", "'");
        return str;

    }

}
