#!/usr/bin/env python3
"""Prepares the AARs' resources for Debian's aapt (v1), which packages them with the app's so that Robolectric
has the libraries' themes, styleables and ids, and aapt writes the libraries' R classes (their classes.jar holds none).
aapt v1 predates some aapt2 syntax, so the copy is rewritten: <id name=x/> becomes <item type="id" name=x/>,
a <macro> is replaced by its value where it is used, an @id that no file defines is defined, an attr listed twice in
one declare-styleable is kept once (and one the framework lacks is dropped), a framework attr (android:x) in a declare-styleable carries no format, a dimen given in % is typed a fraction, and
folders for API levels above the framework's (29: -v30 and up) are left out.
Usage: aar_res.py AAR_DIR OUT_DIR FRAMEWORK_APK   (writes OUT_DIR/<lib>/res, OUT_DIR/res-dirs.txt, OUT_DIR/packages.txt)"""
import os, re, shutil, subprocess, sys, zipfile

aar_dir, out, framework = sys.argv[1:4]
dump = subprocess.run(['aapt', 'dump', 'resources', framework], stdout=subprocess.PIPE, text=True).stdout
framework_attrs = set(re.findall(r'spec resource 0x0101\w+ android:attr/(\w+)', dump))
shutil.rmtree(out, ignore_errors=True)


def dedupe(m):
    seen = set()

    def one(a):
        name = re.search(r'name="([^"]+)"', a.group(0)).group(1)
        if name in seen or name.startswith('android:') and name[8:] not in framework_attrs:
            return ''
        seen.add(name)
        return re.sub(r'\s+format="[^"]*"', '', a.group(0)) if name.startswith('android:') else a.group(0)
    return re.sub(r'<attr\b[^>]*?(?:/>|>.*?</attr>)', one, m.group(0), flags=re.S)


dirs, pkgs = [], []
for name in sorted(os.listdir(aar_dir)):
    if not name.endswith('.aar'):
        continue
    with zipfile.ZipFile(os.path.join(aar_dir, name)) as z:
        names = z.namelist()
        if 'R.txt' not in names or not z.read('R.txt').strip():
            continue
        lib = os.path.join(out, name[:-4])
        for n in names:
            v = re.search(r'-v(\d+)/', n)
            if n.startswith('res/') and not n.endswith('/') and not (v and int(v.group(1)) > 29):
                z.extract(n, lib)
        pkgs.append(re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml')).group(1).decode())
    files = [os.path.join(d, f) for d, _, fs in os.walk(os.path.join(lib, 'res')) for f in fs if f.endswith('.xml')]
    text = {p: open(p, encoding='utf-8').read() for p in files}
    macros = dict(re.findall(r'<macro name="([^"]+)">\s*([^<]*?)\s*</macro>', ''.join(text.values())))
    ids = set()
    for p, s in text.items():
        s = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], s)
        if os.path.basename(os.path.dirname(p)).startswith('values'):
            s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
            s = re.sub(r'<macro\b[^>]*>.*?</macro>', '', s, flags=re.S)
            s = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
            s = re.sub(r'<declare-styleable\b.*?</declare-styleable>', dedupe, s, flags=re.S)
        ids.update(re.findall(r'"@id/([\w.]+)"', s))
        text[p] = s
        open(p, 'w', encoding='utf-8').write(s)
    os.makedirs(os.path.join(lib, 'res', 'values'), exist_ok=True)
    with open(os.path.join(lib, 'res', 'values', 'aapt_ids.xml'), 'w') as fh:
        fh.write('<resources>\n' + ''.join(f'<item type="id" name="{i}"/>\n' for i in sorted(ids)) + '</resources>\n')
    dirs.append(os.path.join(lib, 'res'))

open(os.path.join(out, 'res-dirs.txt'), 'w').write(' '.join('-S ' + d for d in dirs))
open(os.path.join(out, 'packages.txt'), 'w').write(':'.join(pkgs))
