// Stand-in for Google Mobile Ads' internal overlay state (no public name): its event text (t), data (u), open flag (s); b() sends an event, here to nobody.
package e3;

import java.util.Map;

public class m_2 {
    public String t;
    public Object u;
    public boolean s;

    public void b(String event, Map<String, String> params) {
    }
}
