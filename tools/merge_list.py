#!/usr/bin/env python3
"""git merge driver for not-compiled.txt: a file that either side brought into the build stays in,
a file that either side put on the list stays on it.
usage (git config merge.compiled-set.driver): merge_list.py %O %A %B"""
import sys
base, ours, theirs = sys.argv[1:4]
read = lambda p: {l.strip() for l in open(p, encoding="utf-8") if l.strip()}
b, o, t = read(base), read(ours), read(theirs)
kept = (o & t) | (o - b) | (t - b)
with open(ours, "w", encoding="utf-8") as f:
    f.write("".join(n + "\n" for n in sorted(kept)))
