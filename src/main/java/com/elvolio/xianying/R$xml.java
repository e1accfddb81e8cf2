/*
 * Holds int IDs of XML resources; values rise with declaration order but skip numbers, as
 * 2132082688 is followed by 2132082690.
 */
package com.elvolio.xianying;

public final class R$xml {

  public static final int backup_rules = 2132082688;

  public static final int data_extraction_rules = 2132082690;

  public static final int file_paths_photo = 2132082691;

  public static final int gdt_file_path = 2132082692;

  public static final int pangle_file_paths = 2132082695;
}
