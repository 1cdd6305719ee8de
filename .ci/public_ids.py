#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: each resource that src/main/res defines keeps the id that
the first commit's R tables (src/main/java/**/R$<type>[.N].java) give it, and the resources that
the code reaches by a bare number keep that number (LITERAL). aapt v1 gives type 0x01 to attr, so
pins on type 0x01 (anim in the tables) cannot be kept and are left to aapt.
Usage: python3 .ci/public_ids.py [extra res dir ...]   (run it again when res/ changes)"""
import glob, os, re, sys
import xml.etree.ElementTree as ET

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
JAVA, RES = ROOT + '/src/main/java', ROOT + '/src/main/res'
OUT = RES + '/values/public.xml'
# resources the code names only by number: id -> (type, name)
LITERAL = {
    0x7f130642: ('style', 'AlertDialogLinkText'),     # LinkTagHandler(..., 2131953218, ...)
    0x7f0901b9: ('id', 'guideLensVideo'),             # GuideLayoutAdapter video view
    0x7f090543: ('id', 'tv_guide_full_title'),        # GuideLayoutAdapter full-screen title
    0x7f090544: ('id', 'tv_guide_full_title_detail'), # GuideLayoutAdapter full-screen subtitle
    0x7f0c0025: ('layout', 'activity_lens_about'),    # LensAboutActivity
    0x7f0c0026: ('layout', 'activity_lens_guide'),    # LensGuideActivity
    0x7f0c0029: ('layout', 'activity_lens_magic_text_settings_land'),  # LensMagicTextSettingsActivity
    0x7f0c002a: ('layout', 'activity_lens_magic_text_settings_port'),
    0x7f0c00d9: ('layout', 'item_guide_layout'),      # GuideLayoutAdapter page
}
VALUE_TAGS = dict({t: t for t in ('string', 'color', 'dimen', 'bool', 'integer', 'plurals', 'style', 'attr',
                                   'drawable', 'fraction', 'id')},
                  **{'string-array': 'array', 'integer-array': 'array', 'array': 'array'})


def tables():
    ids = {}
    for f in glob.glob(JAVA + '/**/R$*.java', recursive=True):
        typ = re.match(r'R\$(\w+)', os.path.basename(f)).group(1)
        for name, val in re.findall(r'static\s+final\s+int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', open(f).read()):
            ids[(typ, name)] = int(val, 0)
    return ids


def defined():
    found, in_values = set(), set()
    # extra res dirs (e.g. the libraries' res that aapt packages too) come as arguments
    for f in [f for r in [RES] + sys.argv[1:] for f in glob.glob(r + '/*/*')]:
        typ = os.path.basename(os.path.dirname(f)).split('-')[0]
        text = open(f, 'rb').read()
        if f.endswith('.xml'):
            found |= {('id', i.decode()) for i in re.findall(rb'@\+id/(\w+)', text)}
        if typ != 'values':
            found.add((typ, os.path.basename(f).split('.')[0]))
        elif os.path.abspath(f) != os.path.abspath(OUT):
            for el in ET.fromstring(text).iter():
                name = el.get('name')
                if el.tag == 'item' and el.get('type'):
                    found.add((el.get('type'), name))
                    in_values.add((el.get('type'), name))
                elif el.tag in ('enum', 'flag'):   # aapt makes an id of each enum or flag name
                    found.add(('id', name))
                elif el.tag in VALUE_TAGS and name and not name.startswith('android:'):
                    found.add((VALUE_TAGS[el.tag], name))
    return found, in_values


def main():
    have, in_values = defined()
    pins = {k: v for k, v in tables().items() if k in have}
    pins.update({k: v for v, k in LITERAL.items() if k in have})
    dropped = sorted(k for k, v in pins.items() if (v >> 16) & 0xff == 0x01)
    lines = ['    <public type="%s" name="%s" id="0x%08x" />' % (t, n, v)
             for (t, n), v in sorted(pins.items(), key=lambda kv: kv[1]) if (t, n) not in dropped]
    # aapt v1 checks the pins before it reads the layouts' @+id, so a pinned id is declared here too
    lines += ['    <item type="id" name="%s" />' % n for (t, n) in sorted(pins)
              if t == 'id' and (t, n) not in in_values]
    open(OUT, 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<!-- written by .ci/public_ids.py -->\n'
                         '<resources>\n' + '\n'.join(lines) + '\n</resources>\n')
    print('%d pins kept, %d not kept (type 0x01 is attr in aapt v1): %s'
          % (len(pins) - len(dropped), len(dropped), ' '.join('%s/%s' % k for k in dropped)), file=sys.stderr)


if __name__ == '__main__':
    main()
