#!/usr/bin/env python3
"""Slims the R sources aapt writes: their javadoc goes, and each library's R keeps only the names in that
library's R.txt (aapt writes every resource of the whole package into every R it generates).
Usage: slim_r.py GENERATED_R_DIR AAR_DIR"""
import os, re, sys, zipfile

gen, aar_dir = sys.argv[1:3]
names = {}
for aar in os.listdir(aar_dir):
    if not aar.endswith('.aar'):
        continue
    with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
        if 'R.txt' not in z.namelist():
            continue
        package = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml')).group(1).decode()
        rows = re.findall(r'^int(?:\[\])? (\w+) (\w+) ', z.read('R.txt').decode(), re.M)
        names.setdefault(package, set()).update(rows)

for d, _, files in os.walk(gen):
    for f in files:
        if f != 'R.java':
            continue
        path = os.path.join(d, f)
        text = re.sub(r'/\*.*?\*/\s*', '', open(path, encoding='utf-8').read(), flags=re.S)
        keep = names.get(os.path.relpath(d, gen).replace(os.sep, '.'))
        if keep is not None:
            out, kind, member = [], None, []
            for line in text.splitlines(keepends=True):
                start = re.match(r'\s*public static final class (\w+) \{', line)
                if start:
                    kind = start.group(1)
                if member or re.match(r'\s*public static final int', line):
                    member.append(line)
                    if line.rstrip().endswith(';'):
                        name = re.match(r'\s*public static final int(?:\[\])? (\w+)', member[0]).group(1)
                        if (kind, name) in keep:
                            out += member
                        member = []
                    continue
                out.append(line)
            text = ''.join(out)
        open(path, 'w', encoding='utf-8').write(text)
