/*
 * Serializable pair of a token string and a list of names; setNames stores the same list object it
 * is given, not a copy.
 */
package com.renterio.memory.data;

import java.util.List;

public class TokenData implements java.io.Serializable {
    private String token;
    private List<String> names;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public List<String> getNames() { return names; }
    public void setNames(List<String> names) { this.names = names; }
}
