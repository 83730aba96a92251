package unnamed;

import java.util.List;

/** Lists parsed from a response by {@link ResponseParser#parseResult}. */
public class ParsedResult {
    public List<String> titles;
    public List<String> tags;
    public List<String> keywords;
}
