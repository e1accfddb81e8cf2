"""Copies src/main/java into the build's source folder, less the files and folders named in build/left-out.txt
(one path a line, relative to src/main/java, a folder ending in '/'; text after '#' is the reason).
Usage: select_sources.py <src/main/java> <out dir> <left-out list>"""
import os, shutil, sys

src, out, listing = sys.argv[1:4]
left_out = set()
for line in open(listing, encoding='utf-8'):
    path = line.split('#', 1)[0].strip()
    if path:
        left_out.add(path)
shutil.rmtree(out, ignore_errors=True)
for root, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(root, f), src)
        if rel in left_out or any(p.endswith('/') and rel.startswith(p) for p in left_out):
            continue
        os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
        shutil.copy2(os.path.join(root, f), os.path.join(out, rel))
