/*
 * Declares the get and set pair Realm uses for each persisted field of LocationRealm objects.
 */
package io.realm;

public interface LocationRealmRealmProxyInterface {

    /**
     * latitude and longitude are doubles, while TimeRealm keeps its lat and lng as Strings.
     */
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public String realmGet$imageName();
    public void realmSet$imageName(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$cityName();
    public void realmSet$cityName(String value);
    public String realmGet$hash();
    public void realmSet$hash(String value);
}
