// Stand-in for the Bukkit API's BookMeta: a written book's title, author and pages.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookMeta
{
  private String title;
  private String author;
  private final List<String> pages = new ArrayList<>();

  /**
   * No length limit, unlike Bukkit's setTitle, which refuses titles over 32 characters.
   */
  public void setTitle(String title) { this.title = title; }

  public void setAuthor(String author) { this.author = author; }

  public void addPage(String... pages) { this.pages.addAll(Arrays.asList(pages)); }

  private List<Object> fields() { return Arrays.asList(this.title, this.author, this.pages); }

  public boolean equals(Object other) { return other instanceof BookMeta && fields().equals(((BookMeta) other).fields()); }

  public int hashCode() { return fields().hashCode(); }

  public String toString() { return "title=\"" + this.title + "\" author=\"" + this.author + "\" pages=" + this.pages; }
}
