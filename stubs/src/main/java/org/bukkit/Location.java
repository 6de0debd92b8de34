// Stand-in for the Bukkit API's Location: the server keeps no world, so it holds nothing.
package org.bukkit;

public class Location {}
