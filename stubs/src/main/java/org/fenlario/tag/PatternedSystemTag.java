// Stand-in for the management node's patterned system tag: tags of the form "name::{token}" on a resource type, stored as SystemTagVO.
package org.fenlario.tag;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.fenlario.core.db.Q;
import org.fenlario.core.db.SQL;
import org.fenlario.header.vo.ResourceVO_;

public class PatternedSystemTag {
    private static final Pattern TOKEN = Pattern.compile("\\{([^}]+)}");

    private final String format;
    private final Class<?> resourceClass;
    private final List<String> tokenNames = new ArrayList<>();
    private final Pattern pattern;

    public PatternedSystemTag(String format, Class<?> resourceClass) {
        this.format = format;
        this.resourceClass = resourceClass;
        StringBuilder regex = new StringBuilder("^");
        Matcher m = TOKEN.matcher(format);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(format.substring(last, m.start()))).append("(.+)");
            tokenNames.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(format.substring(last))).append("$");
        pattern = Pattern.compile(regex.toString(), Pattern.DOTALL);
    }

    public SystemTagCreator newSystemTagCreator(String resourceUuid) {
        return new SystemTagCreator(this, resourceUuid);
    }

    public String getTokenByResourceUuid(String resourceUuid, String token) {
        Map<String, String> tokens = getTokensByResourceUuid(resourceUuid);
        return tokens == null ? null : tokens.get(token);
    }

    // tokens of the resource's first tag of this pattern; null when it has none
    public Map<String, String> getTokensByResourceUuid(String resourceUuid) {
        for (SystemTagVO vo : tags(resourceUuid)) {
            Matcher m = pattern.matcher(vo.getTag());
            m.matches();
            Map<String, String> tokens = new LinkedHashMap<>();
            for (int i = 0; i < tokenNames.size(); i++) {
                tokens.put(tokenNames.get(i), m.group(i + 1));
            }
            return tokens;
        }
        return null;
    }

    public boolean hasTag(String resourceUuid) {
        return !tags(resourceUuid).isEmpty();
    }

    public void delete(String resourceUuid) {
        for (SystemTagVO vo : tags(resourceUuid)) {
            SQL.New(SystemTagVO.class).eq(ResourceVO_.uuid, vo.getUuid()).delete();
        }
    }

    String resourceType() {
        return resourceClass.getSimpleName();
    }

    String instantiate(Map<?, ?> tokens) {
        Matcher m = TOKEN.matcher(format);
        StringBuffer tag = new StringBuffer();
        while (m.find()) {
            Object value = tokens.get(m.group(1));
            m.appendReplacement(tag, Matcher.quoteReplacement(String.valueOf(value)));
        }
        m.appendTail(tag);
        return tag.toString();
    }

    private List<SystemTagVO> tags(String resourceUuid) {
        List<SystemTagVO> all = Q.New(SystemTagVO.class).eq(SystemTagVO_.resourceUuid, resourceUuid)
                .eq(SystemTagVO_.resourceType, resourceType()).list();
        all.removeIf(vo -> vo.getTag() == null || !pattern.matcher(vo.getTag()).matches());
        return all;
    }
}
