/*
 * Only names made of "cpu" followed by one or more digits pass, so entries such as cpufreq or
 * cpuidle are left out.
 */
package com.ixvevex.paochao.util;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the cpu0, cpu1, ... entries of /sys/devices/system/cpu/, one per core.
 */
class CpuFileFilter implements FileFilter {

    public boolean accept(File file) {
        return file.getName().matches("cpu[0-9]+");
    }
}
