#!/usr/bin/env python3
# Writes src/main/res/values/public.xml: every resource that src/main/res defines and that
# AppResources names keeps AppResources' number. Run from the project's root after adding resources.
import glob, os, re, xml.etree.ElementTree as ET

KINDS = {'AnimRes': 'anim', 'AttrRes': 'attr', 'BoolRes': 'bool', 'ColorRes': 'color', 'DimenRes': 'dimen',
         'DrawableRes': 'drawable', 'IdRes': 'id', 'IntegerRes': 'integer', 'LayoutRes': 'layout',
         'StringRes': 'string', 'StyleRes': 'style'}
src = open('src/main/java/com/landevan/lib/AppResources.java', encoding='utf-8').read()
numbers = {}
for block in re.finditer(r'class (\w+) \{(.*?)\n    \}', src, re.S):
    kind = KINDS.get(block.group(1))
    if kind:
        for name, num in re.findall(r'\b(\w+)\s*=\s*(\d{10})\s*;', block.group(2)):
            numbers[(kind, name)] = int(num)

defined = {}
for path in glob.glob('src/main/res/*/*'):
    folder, file = os.path.basename(os.path.dirname(path)), os.path.basename(path)
    kind = folder.split('-')[0]
    if kind != 'values':
        defined[(kind, file.split('.')[0])] = file.split('.')[0]
    elif file != 'public.xml':
        for el in ET.parse(path).getroot().iter():
            name = el.get('name')
            tag = el.get('type') if el.tag == 'item' else {'string-array': 'array', 'integer-array': 'array',
                                                           'declare-styleable': None}.get(el.tag, el.tag)
            if name and tag:
                defined[(tag, name.replace('.', '_'))] = name

out = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Written by tools/public_xml.py: AppResources\' numbers. -->',
       '<resources>']
for (kind, name), num in sorted(numbers.items(), key=lambda e: e[1]):
    if (kind, name) in defined:
        out.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, defined[(kind, name)], num))
out.append('</resources>')
open('src/main/res/values/public.xml', 'w', encoding='utf-8').write('\n'.join(out) + '\n')
print(len(out) - 4, 'public entries')
